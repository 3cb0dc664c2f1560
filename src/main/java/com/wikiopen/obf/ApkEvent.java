package com.wikiopen.obf;

/**
 * A package change: the package's data string and its type, "add", "remove" or "replace".
 */
public class ApkEvent {
    public String packageName;
    public String type;

    /**
     * packageName holds the whole data string, such as "package:org.example.one".
     */
    public ApkEvent(String packageName, String type) {
        this.packageName = packageName;
        this.type = type;
    }
}
