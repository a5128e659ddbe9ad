/*
 * Turns an address-book JSON response into one contact list grouped by index letter, then gives it
 * to AddressBookActivity on the UI thread. run() parses the response with Gson and walks
 * activity.alphabet in order. For each entry it scans every list item for names whose first
 * character matches that entry. The three collections are built locally and set on the activity
 * together inside runOnUiThread. AddressBookShowListTask then attaches them to the list view.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.PinyinHelper;
import com.brivefen.dgmobile.vo.AddressBookVo;
import com.brivefen.dgmobile.vo.ContactVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.me.JSONObject;

class AddressBookLoadTask implements Runnable {
    final AddressBookActivity activity;
    final JSONObject response;

    AddressBookLoadTask(AddressBookActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {

        // Only code 200 builds the list. Any other code runs AddressBookEmptyListRunnable on the UI
        // thread instead.
        if (200 == this.response.getInt("code")) {
            AddressBookVo addressBook = new Gson().fromJson(this.response.toString(), AddressBookVo.class);
            // letters gets every alphabet entry, even one with no contacts. contacts holds the
            // matches in alphabet order. letterIndex maps a letter to the position of its first
            // contact.
            final ArrayList<String> letters = new ArrayList<String>();
            final ArrayList<ContactVo> contacts = new ArrayList<ContactVo>();
            final HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();

            // Group the contacts under each index letter, remembering where each letter starts
            for (int i = 0; i < this.activity.alphabet.length; i++) {
                String str = this.activity.alphabet[i];
                letters.add(str);
                // With a null result, a null datalist or an empty datalist, letters is still
                // filled while contacts and letterIndex stay empty.
                if ((addressBook.getResult() != null) && (addressBook.getResult().getDatalist() != null) && (addressBook.getResult().getDatalist().size() > 0)) {
                    Iterator<AddressBookVo.DatalistVo> iterator = addressBook.getResult().getDatalist().iterator();
                    while (true) {
                        if (!iterator.hasNext())
                            break;
                        AddressBookVo.DatalistVo item = iterator.next();
                        StringBuilder firstChar = new StringBuilder().append("" + item.getUserName().charAt(0));
                        // A name matches when the pinyin of its first character, uppercased,
                        // equals the alphabet entry exactly. Names that match no entry are left
                        // out.
                        if (PinyinHelper.getPinyin(firstChar.toString()).toUpperCase().equals(str)) {
                            ContactVo contact = new ContactVo();
                            contact.setName(item.getUserName());
                            contact.setOrgName(item.getOrgName());
                            contact.setUid(item.getFid());
                            // Only the first contact of each letter gets setLetter. Example: with
                            // entries A and B, and names mapping to B, A, B, contacts becomes [A,
                            // B, B] and letterIndex becomes {A=0, B=1}.
                            if (!letterIndex.containsKey(str)) {
                                contact.setLetter(str);
                                letterIndex.put(str, contacts.size());
                            }
                            contacts.add(contact);

                        }
                    }

                }
            }

            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.letters = letters;
                    activity.contacts = contacts;
                    activity.letterIndex = letterIndex;
                    // Called directly rather than posted, so the adapter is built from the lists
                    // that were just assigned.
                    new AddressBookShowListTask(AddressBookLoadTask.this).run();
                }
            });
        } else {

            this.activity.runOnUiThread(new AddressBookEmptyListRunnable(this));
        }


    }
}
