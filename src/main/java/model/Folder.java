/*
 * Mutable bean built empty: every field starts at 0 or null until its setter is called, and a
 * Folder can be changed at any time after creation.
 */
package model;

/**
 * A folder that holds songs, built by FolderListFragment from the folder preferences.
 */
public class Folder {

    /**
     * Stays 0 until setId is called; no id is assigned by default.
     */
    private long id;
    private String name;
    private String path;
    private String parentPath;
    private int songCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
