/*
 * Declares an empty class with no fields, methods or data.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models;

public class ProgressModel {
}
