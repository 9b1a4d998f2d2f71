// Stand-in for the thaumcraft API heat receiver: the real one cannot be had here.
package thaumcraft.api.devices;

public interface ExternalHeatReceiver {
    int receiveHeat(int available, int rate, boolean simulate, boolean force);
}
