// Stand-in for the platform's IteratorAdapterForRO: a relationship query iterator as a java.util.Iterator.
package com.matrixone.datamigration.mt;

import java.util.Iterator;

import matrix.db.RelationshipQueryIterator;

public class IteratorAdapterForRO<T> implements Iterator<T> {
    private final RelationshipQueryIterator iterator;

    public IteratorAdapterForRO(RelationshipQueryIterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T next() {
        return (T) iterator.next();
    }
}
