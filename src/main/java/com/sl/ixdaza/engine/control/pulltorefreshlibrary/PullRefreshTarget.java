/*
 * Declares an empty public interface with no members, usable only as a type marker.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

public interface PullRefreshTarget {

}
