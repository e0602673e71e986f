/*
 * Declares an empty class with no fields or methods.
 */
package com.bc.framework.plugins;

public class SpecialTypeFor2DBean {

}
