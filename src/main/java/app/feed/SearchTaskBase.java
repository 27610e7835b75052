/*
 * Declares no members, so it adds neither state nor behavior.
 */
package app.feed;

public abstract class SearchTaskBase {

}
