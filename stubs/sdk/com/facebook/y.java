// Stands in for the Facebook SDK's friend list callback (obfuscated y): handed the friends request's response.
package com.facebook;

public interface y extends v
{
}
