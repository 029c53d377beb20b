/*
 * Plain holder that pairs an arbitrary payload object with a text string.
 */
package com.jalvavik.app.fm.domain.player.lelink;

public   class MessageDeatail {


    public Object obj;
    public String text;

}
