// Stand-in for the Audience Network ad interface: the type every ad listener callback receives;
// it declares nothing.
package com.facebook.ads;

/**
 * The library's Ad also declares destroy() and getPlacementId(), which types implementing this one
 * need not have.
 */
public interface Ad {
}
