/*
 * Caches the runtime's available processor count, with -1 meaning it has not been read yet.
 */
package com.selbelia;

public class ProcessorCount {
    public static int cpuCount = -1;

    public static int getCpuCount() {
        if (cpuCount != -1) {
            return cpuCount;
        }
        cpuCount = Runtime.getRuntime().availableProcessors();
        return cpuCount;
    }
}
