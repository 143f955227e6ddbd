// Stand-in for the MSA OAID SDK (com.bun.supplier): the ids a supporting device hands out.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
