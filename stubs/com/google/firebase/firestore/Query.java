// Stand-in for a Cloud Firestore query: documents of one collection whose fields equal the given
// values, in the order they were added, at most limit of them.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final Map<String, Object> equalTo;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, Map<String, Object> equalTo, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.equalTo = equalTo;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> conditions = new LinkedHashMap<>(equalTo);
        conditions.put(field, FirebaseFirestore.stored(value));
        return new Query(firestore, collectionPath, conditions, limit);
    }

    public Query limit(long limit) {
        return new Query(firestore, collectionPath, equalTo, limit);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.run(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() {
                List<DocumentSnapshot> found = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> document : firestore.documents(collectionPath).entrySet()) {
                    if (found.size() == limit) {
                        break;
                    }
                    if (matches(document.getValue())) {
                        found.add(new DocumentSnapshot(document.getKey(), new HashMap<>(document.getValue())));
                    }
                }
                return new QuerySnapshot(found);
            }
        });
    }

    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            if (!fields.containsKey(condition.getKey())) {
                return false;
            }
            Object value = fields.get(condition.getKey());
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }
}
