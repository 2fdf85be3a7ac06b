/*
 * Immutable record of one file's name, size and path. The constructor fixes all three and getters
 * expose them. No value is checked, so a null path or a zero size is kept exactly as given.
 */
package com.syrano.data.model;

/**
 * A file picked for upload (file_path local) or uploaded (file_path as the server gave it, which
 * the upload code passes on unchecked; hence plain Java types).
 */
public final class PostFiles {
    private final String file_name;
    private final long file_size;
    private final String file_path;

    public PostFiles(String file_name, long file_size, String file_path) {
        this.file_name = file_name;
        this.file_size = file_size;
        this.file_path = file_path;
    }

    public String getFile_name() { return file_name; }

    public long getFile_size() { return file_size; }

    public String getFile_path() { return file_path; }
}
