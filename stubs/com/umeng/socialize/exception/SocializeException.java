/*
 * Stand-in for the Umeng social SDK's SocializeException, which can't be had here: the error an
 * authorisation listener may receive. The stand-in never raises one.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
