// Stand-in for a Cloud Firestore document reference: update() changes one field of the stored
// document and fails if there is no such document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.Callable;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<Void> update(final String field, Object value) {
        final Object stored = FirebaseFirestore.stored(value);
        return FirebaseFirestore.run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Map<String, Object> fields = firestore.documents(collectionPath).get(id);
                if (fields == null) {
                    throw new Exception("No document to update: " + collectionPath + "/" + id);
                }
                fields.put(field, stored);
                return null;
            }
        });
    }
}
