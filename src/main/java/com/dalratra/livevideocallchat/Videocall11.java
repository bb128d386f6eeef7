/*
 * Declares no members, so it behaves exactly as Videocall1 under another name.
 */
package com.dalratra.livevideocallchat;

public class Videocall11 extends Videocall1 {}
