/*
 * Plain mutable record of a user's identifiers, name, score and profile fields.
 */
package com.obvarel.englishwordspath.model;

public class FbUser {
	public String id;
	public String name;
	public int score;
	public String profileId;
	public String profilePicture;
}
