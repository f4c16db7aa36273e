/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants;

public class ContentDetailTabletPortrait {
}
