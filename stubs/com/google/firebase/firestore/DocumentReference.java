/*
 * Holds its fields directly, where real references read them through get().
 */
package com.google.firebase.firestore;

import java.util.Map;

/**
 * Stand-in for a Firestore document reference (see FirebaseFirestore); it also holds the stored data.
 */
public final class DocumentReference {
    private final String id;
    private final Map<String, Object> data;

    DocumentReference(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** Not in the real API: the fields stored with this document. */
    public Map<String, Object> getData() {
        return data;
    }
}
