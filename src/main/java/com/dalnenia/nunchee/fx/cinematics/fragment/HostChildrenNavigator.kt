/*
 * Marker interface with no members, so implementing it requires no methods.
 */
package com.dalnenia.nunchee.fx.cinematics.fragment

interface HostChildrenNavigator {

}
