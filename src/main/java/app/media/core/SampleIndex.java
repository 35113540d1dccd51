/*
 * Holds a track's per-sample table as parallel arrays, one entry per sample, and searches it for
 * sync samples. The constructor checks that every array has the same length. Both searches start
 * from an index given by SearchUtil and walk the flags, treating bit 0 as the sync marker.
 */
package app.media.core;

import app.media.common.Checks;

public final class SampleIndex {
    public final long[] offsets;
    public final int sampleCount;
    public final int[] sizes;
    public final int timeScale;
    public final int[] flags;
    public final long[] timestamps;

    public SampleIndex(long[] offsets, int[] sizes, int timeScale, long[] timestamps, int[] flags) {
        Checks.checkArgument(sizes.length == timestamps.length);
        boolean offsetsMatch = offsets.length == timestamps.length;
        Checks.checkArgument(offsetsMatch);
        boolean flagsMatch = flags.length == timestamps.length;
        Checks.checkArgument(flagsMatch);
        this.offsets = offsets;
        this.sizes = sizes;
        this.timeScale = timeScale;
        this.timestamps = timestamps;
        this.flags = flags;
        // Taken from offsets, which the checks above make equal to every other array's length.
        this.sampleCount = offsets.length;
    }

    public final int findSyncSampleBefore(long time) {
        // Walks toward earlier samples from the starting index; with flags {1,0,0,1,0} and a start
        // of 2 it returns 0. A negative start skips the loop and gives -1.
        for (int i = SearchUtil.searchFloor(this.timestamps, time, false); i >= 0; i--) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    public final int findSyncSampleAfter(long time) {
        // Scans forward until the end of the table; a start at or past timestamps.length returns
        // -1 at once.
        for (int i = SearchUtil.searchCeil(this.timestamps, time, true, false); i < this.timestamps.length; i++) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
