// Stand-in for FML's FMLClientSetupEvent: the real one cannot be had here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
