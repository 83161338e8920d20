/*
 * An empty public class with no fields or methods.
 */
package com.vallafen.component.stepper;

public class KS_StepperView {
}
