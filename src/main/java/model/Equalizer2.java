/*
 * Pairs a fixed preset name with a public selected flag that starts false and that callers set
 * directly.
 */
package model;

/**
 * An equalizer preset of the preset carousel; selected marks the current one.
 */
public class Equalizer2 {
    private final String name;
    public boolean selected;

    public Equalizer2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
