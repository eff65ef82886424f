/*
 * Holds one detected region as four integer coordinates plus a probability, with a comparator that
 * orders occurrences by probability, highest first.
 */
package ru.pelraro.cloud.models.objects;

import android.graphics.Rect;

import java.util.Comparator;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class Occurrence extends BaseInfo {
    private int[] coords;
    private float probability;

    public Occurrence(int[] coords, float probability) {
        this.coords = coords;
        this.probability = probability;
    }

    public static Comparator<Occurrence> getOccurrencesComparator() {
        return new Comparator<Occurrence>() {
            @Override
            public int compare(Occurrence o1, Occurrence o2) {
                // Equal probabilities, and any comparison involving NaN, return 0.
                if (o1.getProbability() < o2.getProbability())
                    return 1;
                else if (o1.getProbability() > o2.getProbability())
                    return -1;
                else
                    return 0;
            }
        };
    }

    public int[] getCoords() {
        return coords;
    }

    public float getProbability() {
        return probability;
    }

    public Rect getRect() {
        if (coords == null)
            return null;
        // Coordinates go in Rect's order left, top, right, bottom; an array shorter than four
        // throws ArrayIndexOutOfBoundsException.
        return new Rect(coords[0], coords[1], coords[2], coords[3]);
    }
}
