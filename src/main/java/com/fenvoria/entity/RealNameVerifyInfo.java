package com.fenvoria.entity;

/**
 * The result of a real-name check; this channel asks for none.
 */
public class RealNameVerifyInfo {
}
