/*
 * Shows one page image inside a zoomable image view, chosen by the "current_page" argument, and
 * saves that position as the page to resume from. onCreate reads the argument, opens the
 * "AlBaqarah" preferences and gives a PageDecryptor a cipher config built from values fixed in the
 * code. onCreateView then maps the position to a page. Most pages come straight from drawable
 * resources. A few are stored as encrypted text assets: loadPage copies one into app-private
 * storage, decrypts it to a Base64 string and decodes that into a bitmap in pageBitmap, which
 * onCreateView then shows. Because the lifecycle runs onCreate before onCreateView, the decryptor
 * is configured before loadPage runs.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import crypto.CipherConfig;
import crypto.PageDecryptor;

public class QuranPageFragment extends Fragment
{
    /**
     * Position taken from the fragment arguments in onCreate. It counts down through the pages:
     * position 143 is pg1 and position 1 is pg143.
     */
    int currentPage;
    /**
     * Set only by loadPage and read right after it by onCreateView. It stays null until a
     * successful decode, and then holds the last page decoded by this fragment instance.
     */
    Bitmap pageBitmap;
    /**
     * The decryptor's output for the current asset, expected to be Base64 text. pageBytes holds
     * the decoded bytes, which BitmapFactory turns into pageBitmap.
     */
    String pageText;
    byte[] pageBytes;
    SharedPreferences prefs;
    /**
     * One editor is taken in onCreate and reused by every onCreateView call of this instance to
     * write the "resume" key.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Built and configured in onCreate. loadPage depends on it, so loadPage must not run before
     * onCreate.
     */
    PageDecryptor decryptor;
    /**
     * Kept as fields rather than locals, so the streams stay set between calls. loadPage reassigns
     * them on each run and closes them through the channels that wrap them.
     */
    InputStream assetStream = null;
    OutputStream fileStream = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() must return a non-null Bundle, or this line throws. If the key is
        // missing, position 5 is used, which shows pg139.
        currentPage = getArguments().getInt("current_page",5);

        // The same "AlBaqarah" file holds the "resume" value written in onCreateView.
        prefs = getActivity().getSharedPreferences("AlBaqarah", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The returned value is not stored.
        prefs.getString("language", "");

        // Uses the application context rather than the activity, so the decryptor does not hold a
        // reference to the hosting activity.
        decryptor = new PageDecryptor(getActivity().getApplicationContext());

        //prepare cipher config
        CipherConfig.CipherConfigBuilder builder = new CipherConfig.CipherConfigBuilder();
        // Three fixed values go into the builder. The last one is the 16 bytes of an ASCII string
        // in the platform default charset. The resulting config is attached to the decryptor
        // before any page is decrypted.
        builder.configure("baqarahurduaudio", "baqarahdemovendor99663", "1010101010101010".getBytes());
        CipherConfig cipherConfig = builder.build();
        decryptor.setConfig(cipherConfig);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.myfragment_layout, container,false);
        // The cast requires the view with id iv in this layout to be a TouchImageView. Otherwise a
        // ClassCastException is thrown here.
        TouchImageView imageView = (TouchImageView) rootView.findViewById(R.id.iv);

        // Each branch shows page number 144 minus currentPage. For example, 143 gives pg1 and 100
        // gives 144 - 100 = pg44. Positions 143, 141, 139, 137 and 133 (pg1, pg3, pg5, pg7, pg11)
        // are decrypted from assets by loadPage. Every other position from 1 to 142 uses a
        // drawable. A position outside 1 to 143 matches no branch, so the image view keeps
        // whatever the layout gives it.
        if (currentPage == 143)
        {
            // loadPage is synchronous and runs on the main thread, so the copy, decryption and
            // decode all finish before the view is returned. If any step fails, pageBitmap can be
            // null here and no picture is shown.
            loadPage("pg1.txt");
            imageView.setImageBitmap(pageBitmap);
        }
        else if (currentPage == 142)
        {
            // Drawable pages are loaded by the image view itself, so pageBitmap is not used on
            // this path.
            imageView.setImageResource(R.drawable.pg2);
        }
        else if (currentPage == 141)
        {
            // Same path as pg1: the asset name is passed unchanged and is also used as the file
            // name in internal storage.
            loadPage("pg3.txt");
            imageView.setImageBitmap(pageBitmap);

        }
        else if (currentPage == 140)
        {
            imageView.setImageResource(R.drawable.pg4);
        }
        else if (currentPage == 139)
        {
            // Asset-backed page. This and pg7 and pg11 below follow the same load-then-set pattern
            // as pg1.
            loadPage("pg5.txt");
            imageView.setImageBitmap(pageBitmap);
        }
        else if (currentPage == 138)
        {
            imageView.setImageResource(R.drawable.pg6);
        }
        else if (currentPage == 137)
        {
            loadPage("pg7.txt");
            imageView.setImageBitmap(pageBitmap);
        }
        else if (currentPage == 136)
        {
            imageView.setImageResource(R.drawable.pg8);
        }
        else if (currentPage == 135)
        {
            // From here down to position 1, every page is a drawable. A branch changed to an asset
            // page must call loadPage first and then setImageBitmap.
            imageView.setImageResource(R.drawable.pg9);
        }
        else if (currentPage == 134)
        {
            imageView.setImageResource(R.drawable.pg10);
        }
        else if (currentPage == 133)
        {
            loadPage("pg11.txt");
            imageView.setImageBitmap(pageBitmap);
        }
        else if (currentPage == 132)
        {
            imageView.setImageResource(R.drawable.pg12);
        }
        else if (currentPage == 131)
        {
            imageView.setImageResource(R.drawable.pg13);
        }
        else if (currentPage == 130)
        {
            imageView.setImageResource(R.drawable.pg14);
        }
        else if (currentPage == 129)
        {
            imageView.setImageResource(R.drawable.pg15);
        }
        else if (currentPage == 128)
        {
            imageView.setImageResource(R.drawable.pg16);
        }
        else if (currentPage == 127)
        {
            imageView.setImageResource(R.drawable.pg17);
        }
        else if (currentPage == 126)
        {
            imageView.setImageResource(R.drawable.pg18);
        }
        else if (currentPage == 125)
        {
            imageView.setImageResource(R.drawable.pg19);
        }
        else if (currentPage == 124)
        {
            imageView.setImageResource(R.drawable.pg20);
        }
        else if (currentPage == 123)
        {
            imageView.setImageResource(R.drawable.pg21);
        }
        else if (currentPage == 122)
        {
            imageView.setImageResource(R.drawable.pg22);
        }
        else if (currentPage == 121)
        {
            imageView.setImageResource(R.drawable.pg23);
        }
        else if (currentPage == 120)
        {
            imageView.setImageResource(R.drawable.pg24);
        }
        else if (currentPage == 119)
        {
            imageView.setImageResource(R.drawable.pg25);
        }
        else if (currentPage == 118)
        {
            imageView.setImageResource(R.drawable.pg26);
        }
        else if (currentPage == 117)
        {
            imageView.setImageResource(R.drawable.pg27);
        }
        else if (currentPage == 116)
        {
            imageView.setImageResource(R.drawable.pg28);
        }
        else if (currentPage == 115)
        {
            imageView.setImageResource(R.drawable.pg29);
        }
        else if (currentPage == 114)
        {
            imageView.setImageResource(R.drawable.pg30);
        }
        else if (currentPage == 113)
        {
            imageView.setImageResource(R.drawable.pg31);
        }
        else if (currentPage == 112)
        {
            imageView.setImageResource(R.drawable.pg32);
        }
        else if (currentPage == 111)
        {
            imageView.setImageResource(R.drawable.pg33);
        }
        else if (currentPage == 110)
        {
            imageView.setImageResource(R.drawable.pg34);
        }
        else if (currentPage == 109)
        {
            imageView.setImageResource(R.drawable.pg35);
        }
        else if (currentPage == 108)
        {
            imageView.setImageResource(R.drawable.pg36);
        }
        else if (currentPage == 107)
        {
            imageView.setImageResource(R.drawable.pg37);
        }
        else if (currentPage == 106)
        {
            imageView.setImageResource(R.drawable.pg38);
        }
        else if (currentPage == 105)
        {
            imageView.setImageResource(R.drawable.pg39);
        }
        else if (currentPage == 104)
        {
            imageView.setImageResource(R.drawable.pg40);
        }
        else if (currentPage == 103)
        {
            imageView.setImageResource(R.drawable.pg41);
        }
        else if (currentPage == 102)
        {
            imageView.setImageResource(R.drawable.pg42);
        }
        else if (currentPage == 101)
        {
            imageView.setImageResource(R.drawable.pg43);
        }
        else if (currentPage == 100)
        {
            imageView.setImageResource(R.drawable.pg44);
        }
        else if (currentPage == 99)
        {
            imageView.setImageResource(R.drawable.pg45);
        }
        else if (currentPage == 98)
        {
            imageView.setImageResource(R.drawable.pg46);
        }
        else if (currentPage == 97)
        {
            imageView.setImageResource(R.drawable.pg47);
        }
        else if (currentPage == 96)
        {
            imageView.setImageResource(R.drawable.pg48);
        }
        else if (currentPage == 95)
        {
            imageView.setImageResource(R.drawable.pg49);
        }
        else if (currentPage == 94)
        {
            imageView.setImageResource(R.drawable.pg50);
        }
        else if (currentPage == 93)
        {
            imageView.setImageResource(R.drawable.pg51);
        }
        else if (currentPage == 92)
        {
            imageView.setImageResource(R.drawable.pg52);
        }
        else if (currentPage == 91)
        {
            imageView.setImageResource(R.drawable.pg53);
        }
        else if (currentPage == 90)
        {
            imageView.setImageResource(R.drawable.pg54);
        }
        else if (currentPage == 89)
        {
            imageView.setImageResource(R.drawable.pg55);
        }
        else if (currentPage == 88)
        {
            imageView.setImageResource(R.drawable.pg56);
        }
        else if (currentPage == 87)
        {
            imageView.setImageResource(R.drawable.pg57);
        }
        else if (currentPage == 86)
        {
            imageView.setImageResource(R.drawable.pg58);
        }
        else if (currentPage == 85)
        {
            imageView.setImageResource(R.drawable.pg59);
        }
        else if (currentPage == 84)
        {
            imageView.setImageResource(R.drawable.pg60);
        }
        else if (currentPage == 83)
        {
            imageView.setImageResource(R.drawable.pg61);
        }
        else if (currentPage == 82)
        {
            imageView.setImageResource(R.drawable.pg62);
        }
        else if (currentPage == 81)
        {
            imageView.setImageResource(R.drawable.pg63);
        }
        else if (currentPage == 80)
        {
            imageView.setImageResource(R.drawable.pg64);
        }
        else if (currentPage == 79)
        {
            imageView.setImageResource(R.drawable.pg65);
        }
        else if (currentPage == 78)
        {
            imageView.setImageResource(R.drawable.pg66);
        }
        else if (currentPage == 77)
        {
            imageView.setImageResource(R.drawable.pg67);
        }
        else if (currentPage == 76)
        {
            imageView.setImageResource(R.drawable.pg68);
        }
        else if (currentPage == 75)
        {
            imageView.setImageResource(R.drawable.pg69);
        }
        else if (currentPage == 74)
        {
            imageView.setImageResource(R.drawable.pg70);
        }
        else if (currentPage == 73)
        {
            imageView.setImageResource(R.drawable.pg71);
        }
        else if (currentPage == 72)
        {
            imageView.setImageResource(R.drawable.pg72);
        }
        else if (currentPage == 71)
        {
            imageView.setImageResource(R.drawable.pg73);
        }
        else if (currentPage == 70)
        {
            imageView.setImageResource(R.drawable.pg74);
        }
        else if (currentPage == 69)
        {
            imageView.setImageResource(R.drawable.pg75);
        }
        else if (currentPage == 68)
        {
            imageView.setImageResource(R.drawable.pg76);
        }
        else if (currentPage == 67)
        {
            imageView.setImageResource(R.drawable.pg77);
        }
        else if (currentPage == 66)
        {
            imageView.setImageResource(R.drawable.pg78);
        }
        else if (currentPage == 65)
        {
            imageView.setImageResource(R.drawable.pg79);
        }
        else if (currentPage == 64)
        {
            imageView.setImageResource(R.drawable.pg80);
        }
        else if (currentPage == 63)
        {
            imageView.setImageResource(R.drawable.pg81);
        }
        else if (currentPage == 62)
        {
            imageView.setImageResource(R.drawable.pg82);
        }
        else if (currentPage == 61)
        {
            imageView.setImageResource(R.drawable.pg83);
        }
        else if (currentPage == 60)
        {
            imageView.setImageResource(R.drawable.pg84);
        }
        else if (currentPage == 59)
        {
            imageView.setImageResource(R.drawable.pg85);
        }
        else if (currentPage == 58)
        {
            imageView.setImageResource(R.drawable.pg86);
        }
        else if (currentPage == 57)
        {
            imageView.setImageResource(R.drawable.pg87);
        }
        else if (currentPage == 56)
        {
            imageView.setImageResource(R.drawable.pg88);
        }
        else if (currentPage == 55)
        {
            imageView.setImageResource(R.drawable.pg89);
        }
        else if (currentPage == 54)
        {
            imageView.setImageResource(R.drawable.pg90);
        }
        else if (currentPage == 53)
        {
            imageView.setImageResource(R.drawable.pg91);
        }
        else if (currentPage == 52)
        {
            imageView.setImageResource(R.drawable.pg92);
        }
        else if (currentPage == 51)
        {
            imageView.setImageResource(R.drawable.pg93);
        }
        else if (currentPage == 50)
        {
            imageView.setImageResource(R.drawable.pg94);
        }
        else if (currentPage == 49)
        {
            imageView.setImageResource(R.drawable.pg95);
        }
        else if (currentPage == 48)
        {
            imageView.setImageResource(R.drawable.pg96);
        }
        else if (currentPage == 47)
        {
            imageView.setImageResource(R.drawable.pg97);
        }
        else if (currentPage == 46)
        {
            imageView.setImageResource(R.drawable.pg98);
        }
        else if (currentPage == 45)
        {
            imageView.setImageResource(R.drawable.pg99);
        }
        else if (currentPage == 44)
        {
            imageView.setImageResource(R.drawable.pg100);
        }
        else if (currentPage == 43)
        {
            imageView.setImageResource(R.drawable.pg101);
        }
        else if (currentPage == 42)
        {
            imageView.setImageResource(R.drawable.pg102);
        }
        else if (currentPage == 41)
        {
            imageView.setImageResource(R.drawable.pg103);
        }
        else if (currentPage == 40)
        {
            imageView.setImageResource(R.drawable.pg104);
        }
        else if (currentPage == 39)
        {
            imageView.setImageResource(R.drawable.pg105);
        }
        else if (currentPage == 38)
        {
            imageView.setImageResource(R.drawable.pg106);
        }
        else if (currentPage == 37)
        {
            imageView.setImageResource(R.drawable.pg107);
        }
        else if (currentPage == 36)
        {
            imageView.setImageResource(R.drawable.pg108);
        }
        else if (currentPage == 35)
        {
            imageView.setImageResource(R.drawable.pg109);
        }
        else if (currentPage == 34)
        {
            imageView.setImageResource(R.drawable.pg110);
        }
        else if (currentPage == 33)
        {
            imageView.setImageResource(R.drawable.pg111);
        }
        else if (currentPage == 32)
        {
            imageView.setImageResource(R.drawable.pg112);
        }
        else if (currentPage == 31)
        {
            imageView.setImageResource(R.drawable.pg113);
        }
        else if (currentPage == 30)
        {
            imageView.setImageResource(R.drawable.pg114);
        }
        else if (currentPage == 29)
        {
            imageView.setImageResource(R.drawable.pg115);
        }
        else if (currentPage == 28)
        {
            imageView.setImageResource(R.drawable.pg116);
        }
        else if (currentPage == 27)
        {
            imageView.setImageResource(R.drawable.pg117);
        }
        else if (currentPage == 26)
        {
            imageView.setImageResource(R.drawable.pg118);
        }
        else if (currentPage == 25)
        {
            imageView.setImageResource(R.drawable.pg119);
        }
        else if (currentPage == 24)
        {
            imageView.setImageResource(R.drawable.pg120);
        }
        else if (currentPage == 23)
        {
            imageView.setImageResource(R.drawable.pg121);
        }
        else if (currentPage == 22)
        {
            imageView.setImageResource(R.drawable.pg122);
        }
        else if (currentPage == 21)
        {
            imageView.setImageResource(R.drawable.pg123);
        }
        else if (currentPage == 20)
        {
            imageView.setImageResource(R.drawable.pg124);
        }
        else if (currentPage == 19)
        {
            imageView.setImageResource(R.drawable.pg125);
        }
        else if (currentPage == 18)
        {
            imageView.setImageResource(R.drawable.pg126);
        }
        else if (currentPage == 17)
        {
            imageView.setImageResource(R.drawable.pg127);
        }
        else if (currentPage == 16)
        {
            imageView.setImageResource(R.drawable.pg128);
        }
        else if (currentPage == 15)
        {
            imageView.setImageResource(R.drawable.pg129);
        }
        else if (currentPage == 14)
        {
            imageView.setImageResource(R.drawable.pg130);
        }
        else if (currentPage == 13)
        {
            imageView.setImageResource(R.drawable.pg131);
        }
        else if (currentPage == 12)
        {
            imageView.setImageResource(R.drawable.pg132);
        }
        else if (currentPage == 11)
        {
            imageView.setImageResource(R.drawable.pg133);
        }
        else if (currentPage == 10)
        {
            imageView.setImageResource(R.drawable.pg134);
        }
        else if (currentPage == 9)
        {
            imageView.setImageResource(R.drawable.pg135);
        }
        else if (currentPage == 8)
        {
            imageView.setImageResource(R.drawable.pg136);
        }
        else if (currentPage == 7)
        {
            imageView.setImageResource(R.drawable.pg137);
        }
        else if (currentPage == 6)
        {
            imageView.setImageResource(R.drawable.pg138);
        }
        else if (currentPage == 5)
        {
            imageView.setImageResource(R.drawable.pg139);
        }
        else if (currentPage == 4)
        {
            imageView.setImageResource(R.drawable.pg140);
        }
        else if (currentPage == 3)
        {
            imageView.setImageResource(R.drawable.pg141);
        }
        else if (currentPage == 2)
        {
            imageView.setImageResource(R.drawable.pg142);
        } else if (currentPage == 1) {
            // Last branch, position 1 is pg143. The chain has no else, so unexpected positions
            // fall through silently.
            imageView.setImageResource(R.drawable.pg143);
        }
        // Stores the raw position, not the page number, as a string. Position 143 is stored as
        // "143" even though it shows pg1. This runs each time the view is created, including for
        // positions that matched no branch.
        prefsEditor.putString("resume", String.valueOf(currentPage));
        // commit() writes synchronously and returns a boolean, which is ignored here. The value is
        // saved before the view is returned.
        prefsEditor.commit();
        return rootView;
    }


    /**
     * Produces pageBitmap from an encrypted asset in four steps. It copies the asset byte for byte
     * to a file of the same name in app-private storage, which overwrites any earlier copy. It
     * then asks the decryptor to decrypt that file's path into a String, decodes that String as
     * Base64, and decodes the bytes as an image. Failures in the copy are only printed, so later
     * steps run on whatever was written.
     */
    public void loadPage(String textPageName) {

        //load encrypted files from apk to internal storage
        AssetManager assetManager = getActivity().getAssets();
        try {
            // If the asset is missing, the exception is printed and assetStream keeps its current
            // value. The code still goes on to create the output file.
            assetStream = assetManager.open(textPageName);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // getFileStreamPath resolves the name inside the app's private files directory. The name
        // must not contain a path separator, or Android throws IllegalArgumentException.
        File cipherFile2Decrypt = getActivity().getFileStreamPath(textPageName);


        try
        {
            // A failure to create the output file is printed; the asset is then closed and no
            // picture is loaded.
            fileStream = new FileOutputStream(cipherFile2Decrypt);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            if (assetStream != null)
            {
                try
                {
                    assetStream.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
            return;
        }

        // An 8192-byte direct buffer moves the copy through NIO channels in chunks. A larger asset
        // simply takes more loop passes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
        ReadableByteChannel inputChannel = Channels.newChannel(assetStream);
        WritableByteChannel outputChannel = Channels.newChannel(fileStream);
        try
        {
            // The loop keeps going while the input still has data or the buffer still holds bytes
            // not yet written. It ends only after read returns -1 at end of stream and everything
            // is flushed. For a 10000-byte asset, the first pass reads 8192 bytes and writes them.
            // A later pass reads the remaining 1808. A final pass sees -1 with an empty buffer and
            // stops.
            while (inputChannel.read(buffer) > -1 || buffer.position() > 0)
            {
                ((Buffer) buffer).flip();
                // write may send fewer bytes than remain in the buffer. compact then moves the
                // unwritten bytes to the front, so they are sent on the next pass and not lost.
                outputChannel.write(buffer);
                buffer.compact();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        try
        {
            // Closing a channel made by Channels.newChannel also closes the stream it wraps. That
            // is why assetStream and fileStream are not closed separately. The output channel must
            // be closed before decryption so the file is complete on disk.
            inputChannel.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            outputChannel.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // This resolves the same path as cipherFile2Decrypt above, so the decryptor reads the file
        // just written.
        File cipherFile = getActivity().getFileStreamPath(textPageName);
        pageText = decryptor.decryptFile(cipherFile.getPath());

        // Base64.DEFAULT accepts line breaks inside the text. Text that is not valid Base64 makes
        // decode throw IllegalArgumentException, which is not caught here.
        pageBytes = Base64.decode(pageText, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image format Android can read. In
        // that case pageBitmap is null and onCreateView shows no picture.
        pageBitmap = BitmapFactory.decodeByteArray(pageBytes, 0, pageBytes.length);
    }
}
