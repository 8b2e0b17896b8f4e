/*
 * Word list loaded from one internal file, one word per line, that serves random uppercase words
 * within a length range. init must fill the list before getNextWord draws from it.
 */
package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Random;

public class DictionaryFlat implements IDictionary{
    private static final String LOG_TAG = "DictionaryFlat";
    private Array<String> words = new Array<String>();
    public static final int MAX_TRIES = 5;
    
    private static final Random random = new Random();
    private final String name;
    private final String fileName;
    
    public DictionaryFlat(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;

    }
    
    /**
     * Draws at random up to MAX_TRIES times: for lengths 4 to 6 a drawn three-letter word causes
     * another draw, and after the fifth draw the last word is returned even if its length is out
     * of range.
     */
    @Override
    public String getNextWord(int minLength, int maxLength) {
        String str;
        int i = 0;
        do{
            i++;
            int position = random.nextInt(words.size);
            str = words.get(position);
        }while(str != null && (str.length() < minLength || str.length() > maxLength) && i < MAX_TRIES);

        Gdx.app.log(LOG_TAG,"pick word from dict:" + str.toUpperCase());
        return str.toUpperCase();
    }
    
    @Override
    public String getName() {
        return name;
    }

    /**
     * Each line is appended as read, so a second call duplicates words; an IOException is printed
     * and the words already read stay.
     */
    public void init() {
        FileHandle fileHandle = Gdx.files.internal(fileName);
        BufferedReader reader = new BufferedReader(fileHandle.reader());
        try {
            String str;
            while((str = reader.readLine()) != null){
                words.add(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
