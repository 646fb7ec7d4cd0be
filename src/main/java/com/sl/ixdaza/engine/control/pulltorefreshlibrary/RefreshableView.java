/*
 * Declares an empty generic interface whose View type parameter no member uses.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import android.view.View;

public interface RefreshableView<V extends View> {

}
