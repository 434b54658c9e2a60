/*
 * add takes only a Map, where real Firestore also takes a plain object, and it returns a Task that
 * has already completed.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for a Firestore collection (see FirebaseFirestore): add() stores the document under a
 * generated id and answers with a completed Task.
 */
public final class CollectionReference {
    private final List<DocumentReference> documents = new ArrayList<>();

    public synchronized Task<DocumentReference> add(Object data) {
        @SuppressWarnings("unchecked")
        DocumentReference reference = new DocumentReference(UUID.randomUUID().toString().replace("-", "").substring(0, 20),
                new HashMap<>((Map<String, Object>) data));
        documents.add(reference);
        return Tasks.forResult(reference);
    }

    /** Not in the real API: the documents added so far, oldest first. */
    public synchronized List<DocumentReference> getDocuments() {
        return new ArrayList<>(documents);
    }
}
