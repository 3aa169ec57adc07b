package unnamed;

/**
 * The device's memory figures that the player sizes its buffers by: the activity manager's memory class,
 * the VM's max heap (both in MB) and the low-RAM flag.
 */
public final class MemoryInfo {
    public final int memoryClassMb;
    public final long maxMemoryMb;
    public final boolean lowRamDevice;

    public MemoryInfo(int memoryClassMb, long maxMemoryMb, boolean lowRamDevice) {
        this.memoryClassMb = memoryClassMb;
        this.maxMemoryMb = maxMemoryMb;
        this.lowRamDevice = lowRamDevice;
    }
}
