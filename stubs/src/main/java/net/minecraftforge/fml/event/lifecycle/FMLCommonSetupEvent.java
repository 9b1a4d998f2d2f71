// Stand-in for FML's FMLCommonSetupEvent: the real one cannot be had here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
