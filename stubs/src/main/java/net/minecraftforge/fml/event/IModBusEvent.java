// Stand-in for FML's IModBusEvent: the real one cannot be had here.
package net.minecraftforge.fml.event;

public interface IModBusEvent {}
