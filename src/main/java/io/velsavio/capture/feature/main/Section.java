/*
 * The main screen's sections; SectionMenuMap pairs each of the four with a menu item id.
 */
package io.velsavio.capture.feature.main;

public enum Section {

    DASHBOARD,
    FEED,
    CLIPS,
    MESSAGES
}
