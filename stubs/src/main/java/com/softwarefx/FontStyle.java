package com.softwarefx;
public enum FontStyle { BOLD }
