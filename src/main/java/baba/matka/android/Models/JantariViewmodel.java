/*
 * Pairs two Android View references given at construction and returns them unchanged through
 * getters; the public fields can also be reassigned directly.
 */
package baba.matka.android.Models;

import android.view.View;

public class JantariViewmodel
{
    public View viewtext;
    public View viewetxt;

    public JantariViewmodel(View viewtext, View viewetxt)
    {
        this.viewtext = viewtext;
        this.viewetxt = viewetxt;
    }

    public View getViewtext()
    {
        return viewtext;
    }

    public View getViewetxt()
    {
        return viewetxt;
    }
}
