/*
 * setData is the only writer. It copies the pointer arrays, stores the centre and spans at once,
 * and clears the cache flags. getLength and getAngle then compute on their next call and return
 * the stored value until the next setData. Instances are reused across events, so readers always
 * see the data of the most recent setData. centerZ is the mean pressure of the first two points.
 */
package com.sydedex.mapapi.map;

/**
 * Point arrays hold at most 20 entries. Centre, span, length and angle come from the first two
 * points only; length and angle are computed lazily.
 */
public final class TouchPoints {
    boolean closed;
    private float length;
    /**
     * Holds spanX² + spanY² while lengthCached is true, so the square is taken once per setData.
     */
    private float lengthSquared;
    float centerX;
    float centerY;
    float centerZ;
    float spanX;
    float spanY;
    long timestamp;
    int type;
    boolean multiPoint;
    /**
     * lengthCached marks lengthSquared as valid; lengthComputed marks length as valid.
     */
    boolean lengthCached;
    boolean lengthComputed;
    private float angle;
    boolean angleComputed;
    float[] xs;
    float[] ys;
    float[] pressures;
    int[] pointerIds;
    int pointCount;

    /**
     * The arrays are allocated once with 20 entries and overwritten in place by each setData.
     */
    public TouchPoints() {
        this.xs = new float[20];
        this.ys = new float[20];
        this.pressures = new float[20];
        this.pointerIds = new int[20];
    }

    // copies the point data and derives centre and span from the first two points
    static void setData(TouchPoints data, int pointCount, float[] xs, float[] ys, float[] pressures, int[] pointerIds, int type, boolean closed, long timestamp) {
        // pointCount may not exceed 20. The source arrays need at least one element even when
        // pointCount is 0, since the single-point branch reads index 0.
        data.timestamp = timestamp;
        data.type = type;
        data.pointCount = pointCount;
        // Copies into the instance's own arrays, so the caller may reuse its buffers for the next
        // event.
        for (int i = 0; i < pointCount; i++) {
            data.xs[i] = xs[i];
            data.ys[i] = ys[i];
            data.pressures[i] = pressures[i];
            data.pointerIds[i] = pointerIds[i];
        }
        data.closed = closed;
        // Any count of two or more selects the two-point branch.
        data.multiPoint = pointCount >= 2;
        if (data.multiPoint) {
            data.centerX = (xs[0] + xs[1]) * 0.5f;
            data.centerY = (ys[0] + ys[1]) * 0.5f;
            data.centerZ = (pressures[0] + pressures[1]) * 0.5f;
            data.spanX = Math.abs(xs[1] - xs[0]);
            data.spanY = Math.abs(ys[1] - ys[0]);
        } else {
            data.centerX = xs[0];
            data.centerY = ys[0];
            data.centerZ = pressures[0];
            data.spanY = 0.0f;
            data.spanX = 0.0f;
        }
        // Clearing these flags forces getLength and getAngle to recompute for the new points.
        data.angleComputed = false;
        data.lengthComputed = false;
        data.lengthCached = false;
    }

    public final boolean isMultiPoint() {
        return this.multiPoint;
    }

    public final float getSpanX() {
        // Returns 0 for fewer than two points, whatever spanX holds.
        return this.multiPoint ? this.spanX : 0.0f;
    }

    public final float getSpanY() {
        return this.multiPoint ? this.spanY : 0.0f;
    }

    public final float getLength() {
        if (!this.lengthComputed) {
            if (!this.multiPoint) {
                this.length = 0.0f;
            } else {
                if (!this.lengthCached) {
                    this.lengthSquared = this.multiPoint ? (this.spanX * this.spanX) + (this.spanY * this.spanY) : 0.0f;
                    this.lengthCached = true;
                }
                float squared = this.lengthSquared;
                float result;
                if (squared != 0.0f) {
                    // integer square root of the value in fixed point with 4 fractional bits
                    int remainder = (int) (squared * 256.0f);
                    // Example: spans 3 and 4 give 25, scaled to 6400; root 80, divided by 16,
                    // gives 5.0. Resolution is 1/16. The int conversion caps results near 2896.
                    int topBit = 15;
                    // mask and topBit start at bit 15, so the loop runs 16 times, once per result
                    // bit from the highest down.
                    int mask = 32768;
                    int root = 0;
                    while (true) {
                        int nextBit = topBit - 1;
                        // With mask equal to 1 << topBit, test equals (root + mask)² − root², so
                        // the remainder stays what is left below the square.
                        int test = ((root << 1) + mask) << topBit;
                        // The bit is kept when it leaves root squared within the scaled value.
                        // Diagonal spans 1 and 1 give 2, scaled to 512; the loop ends at root 22,
                        // since 23² is 529, for a length of 1.375 against the exact 1.414.
                        if (remainder >= test) {
                            remainder -= test;
                            root += mask;
                        }
                        mask >>= 1;
                        if (mask <= 0) {
                            // Bit 0 has been tried; dividing by 16 removes the 4 fractional bits,
                            // leaving a multiple of 1/16.
                            result = root / 16.0f;
                            break;
                        }
                        topBit = nextBit;
                    }
                } else {
                    result = 0.0f;
                }
                this.length = result;
                // Truncation can leave the root below a single span, so the length is never
                // shorter than either span.
                if (this.length < this.spanX) {
                    this.length = this.spanX;
                }
                if (this.length < this.spanY) {
                    this.length = this.spanY;
                }
            }
            // Set on both branches, so even a zero length is worked out only once per setData.
            this.lengthComputed = true;
        }
        return this.length;
    }

    public final float getAngle() {
        if (this.angleComputed) {
            return this.angle;
        }
        // A first point at (0, 0) and a second at (0, 10) give π/2; swapping the points gives
        // −π/2.
        if (this.multiPoint) {
            // Radians in −π..π from the first point to the second. Raw coordinates keep the
            // direction that the absolute spans lose.
            this.angle = (float) Math.atan2((double) (this.ys[1] - this.ys[0]), (double) (this.xs[1] - this.xs[0]));
        } else {
            // A single point gives 0, cached like the two-point case.
            this.angle = 0.0f;
        }
        this.angleComputed = true;
        return this.angle;
    }

    public final float getCenterX() {
        return this.centerX;
    }

    public final float getCenterY() {
        return this.centerY;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
