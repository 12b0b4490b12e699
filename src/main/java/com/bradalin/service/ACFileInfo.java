/*
 * Names a file in cloud storage by bucket and filename, with a public flag fixed at construction.
 * Upload content is attached afterwards as data or a file, and getACL turns the flag into an
 * access-control ACObject.
 */
package com.bradalin.service;

import java.io.File;

/**
 * 云端存储里的一个文件：所在 bucket、文件名、是否公开，上传时另带数据或本地文件。
 */
public class ACFileInfo {

    private final boolean isPublic;
    private final String bucket;
    private final String filename;
    private byte[] data;
    private File file;

    public ACFileInfo(boolean isPublic, String bucket, String filename) {
        this.isPublic = isPublic;
        this.bucket = bucket;
        this.filename = filename;
    }

    /**
     * 不公开的文件
     */
    public ACFileInfo(String bucket, String filename) {
        this(false, bucket, filename);
    }

    public String getBucket() {
        return bucket;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public File getFile() {
        return file;
    }

    /**
     * Builds a new ACL from isPublic on each call.
     */
    public ACL getACL() {
        return new ACL(isPublic);
    }

    /**
     * 文件的访问权限：是否人人可读。
     */
    public static class ACL {
        private final boolean publicRead;

        ACL(boolean publicRead) {
            this.publicRead = publicRead;
        }

        public ACObject toObject() {
            // Produces an ACObject with the single key publicRead, for example true for a public
            // file.
            return new ACObject().put("publicRead", publicRead);
        }
    }
}
