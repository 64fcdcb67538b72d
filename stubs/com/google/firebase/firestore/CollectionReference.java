// Stand-in for a Cloud Firestore collection: add() stores a new document under a generated id;
// as a Query it matches every document of the collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

public class CollectionReference extends Query {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, new LinkedHashMap<String, Object>(), Long.MAX_VALUE);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        final Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            fields.put(field.getKey(), FirebaseFirestore.stored(field.getValue()));
        }
        return FirebaseFirestore.run(new Callable<DocumentReference>() {
            @Override
            public DocumentReference call() {
                Map<String, Map<String, Object>> documents = firestore.documents(collectionPath);
                String id;
                do {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < 20; i++) {
                        sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
                    }
                    id = sb.toString();
                } while (documents.containsKey(id));
                documents.put(id, fields);
                return document(id);
            }
        });
    }
}
