/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.mobile.bonrix.nextrecharge.model;

public class ModelClassStateGo {
}
