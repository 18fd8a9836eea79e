/*
 * Fixed table of up to 50 circular hotspots with ids. add fills the first empty slot and drops the
 * point when full. findNear returns the ids whose shifted centres lie strictly inside their
 * radius, in slot order. upsert replaces the first slot with a matching id, and empty slots have
 * id 0.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Point;

import com.pelmefen.twelvelocksff.core.MathUtils;

public class PointTracker
{
    public Point[] points;
    public int[] radii;
    public int[] ids;

    public PointTracker()
    {
        points = new Point[50];
        radii = new int[50];
        ids = new int[50];
    }

    public void add(int id, Point point, int radius)
    {
        for (int i = 0; i < 50; i++)
        {
            if (points[i] == null)
            {
                points[i] = point;
                radii[i] = radius;
                ids[i] = id;
                break;
            }
        }
    }

    public int[] findNear(int targetX, int targetY, int offsetX, int offsetY)
    {
        int[] tmpBuffer = new int[50];
        int bufferIndex = 0;

        for (int i = 0; i < 50; i++)
        {
            if (points[i] != null && MathUtils.distance(targetX, targetY, points[i].x + offsetX, points[i].y + offsetY) < radii[i])
            {
                // Duplicate ids are returned once per matching slot.
                tmpBuffer[bufferIndex++] = ids[i];
            }
        }

        int[] result = new int[bufferIndex];
        // Trims to the hits found; no hits gives an empty array.
        System.arraycopy(tmpBuffer, 0, result, 0, bufferIndex);

        return result;
    }

    public void upsert(int id, Point point, int radius)
    {
        for (int i = 0; i < 50; i++)
        {
            // Id 0 also matches an empty slot, so upsert with 0 fills the first slot whose id is
            // 0, empty or not.
            if (ids[i] == id)
            {
                points[i] = point;
                radii[i] = radius;
                return;
            }
        }

        add(id, point, radius);
    }
}
