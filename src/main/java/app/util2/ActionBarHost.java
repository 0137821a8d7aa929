/*
 * Lets fragments set the host activity's action bar title and subtitle.
 */
package app.util2;

/**
 * An activity whose action bar texts the calculator fragments set.
 */
public interface ActionBarHost {

    void setTitle(String title);

    void setSubtitle(String subTitle);
}
