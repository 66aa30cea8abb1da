/*
 * Immutable pair of long start and end values; no ordering between them is enforced.
 */
package io.velsavio.capture.business.model;

public final class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
