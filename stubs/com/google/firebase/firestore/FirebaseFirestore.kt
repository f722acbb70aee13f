// Stand-in for Cloud Firestore (not served here): a local in-memory store with the members the app
// calls. What is written can be read back; nothing is there as shipped. The app reaches its one
// collection and its e-mail lookup through the shrunk members a() and e(value), kept as written.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore internal constructor() {
    private val collection = CollectionReference()

    /** The app's collection. */
    fun a(): CollectionReference = collection

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    internal val store: MutableMap<String, MutableMap<String, Any?>>,
    private val filter: (Map<String, Any?>) -> Boolean
) {
    /** Documents whose "email" field equals [value]. */
    fun e(value: Any?): Query = Query(store) { filter(it) && it["email"] == value }

    /** Reads the documents that match. */
    fun a(): Task<QuerySnapshot> = Tasks.forResult(
        QuerySnapshot(store.filterValues(filter).map { (id, data) -> QueryDocumentSnapshot(id, data.toMap()) })
    )
}

class CollectionReference internal constructor() : Query(LinkedHashMap(), { true }) {
    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        // IDs count up from 1 by the store's size, unlike Firestore's random 20-character ones.
        val id = (store.size + 1).toString()
        store[id] = LinkedHashMap(data)
        return Tasks.forResult(DocumentReference(this, id))
    }

    fun document(id: String) = DocumentReference(this, id)
}

class DocumentReference internal constructor(private val parent: CollectionReference, val id: String) {
    fun update(data: Map<String, Any?>): Task<Void> {
        // Fails with IllegalStateException, where Firestore fails with a
        // FirebaseFirestoreException of code NOT_FOUND.
        val doc = parent.store[id] ?: return Tasks.forException(IllegalStateException("No document $id"))
        doc.putAll(data)
        return Tasks.forResult(null)
    }
}

open class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>) {
    fun get(field: String): Any? = data[field]
}

class QueryDocumentSnapshot internal constructor(id: String, data: Map<String, Any?>) : DocumentSnapshot(id, data)

class QuerySnapshot internal constructor(private val docs: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val isEmpty: Boolean get() = docs.isEmpty()
    val documents: List<DocumentSnapshot> get() = docs

    override fun iterator() = docs.iterator()
}
