/*
 * With only getters and no constructor, the fields can only be filled reflectively, by
 * deserialization. objects stays null when the key is absent, so callers must check it before
 * iterating.
 */
package com.dalrerel.suporairclear.model;

import java.util.List;

/**
 * A content page that points elsewhere, as syncContent delivers it: {objects: [{title, externalLink}]}.
 */
public class ExternUriBean {
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public static class ObjectsBean {
        private String title;
        private String externalLink;

        public String getTitle() {
            return title;
        }

        public String getExternalLink() {
            return externalLink;
        }
    }
}
