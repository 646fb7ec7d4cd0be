package com.ixdaza.subscribe;

public final class R {

}
