/*
 * Declares an empty public class with no fields or methods.
 */
package com.garroto;

@SuppressWarnings({"unused", "CanBeFinal"})
public class DataBindingTriggerClass {
}
