// Stand-in for the colour picker library's (not served) colour listener.
package com.github.danielnilsson9.colorpickerview.view;

public interface b {
    void a(int color);
}
