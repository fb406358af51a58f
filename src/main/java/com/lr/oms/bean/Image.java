/*
 * Represents an image by path, name and time, plus three extra path strings, with equality and
 * hashing based only on the path compared without regard to case.
 */
package com.lr.oms.bean;

public class Image {
    public String path;
    public String name;
    public long time;
    String path_byte;
    String pathFirst;
    String pathScend;

    public String getPath_byte() {
        return path_byte;
    }

    public void setPath_byte(String path_byte) {
        this.path_byte = path_byte;
    }

    public String getPathFirst() {
        return pathFirst;
    }

    public void setPathFirst(String pathFirst) {
        this.pathFirst = pathFirst;
    }

    public String getPathScend() {
        return pathScend;
    }

    public void setPathScend(String pathScend) {
        this.pathScend = pathScend;
    }



    public Image() {
    }

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument casts without error and yields false; a non-Image argument throws
        // ClassCastException, whose trace is printed before falling back to identity comparison
        // via super.equals.
        try {
            Image other = (Image) o;
            // With a null path only the same instance is equal; a null other.path never matches a
            // non-null one.
            return other != null && (this.path == null ? other == this : this.path.equalsIgnoreCase(other.path));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        // Folds each char through toUpperCase then toLowerCase, as equalsIgnoreCase does, so
        // "A.JPG" and "a.jpg" get the same hash, as equals requires.
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }
}
