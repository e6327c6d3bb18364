package com.ralvovo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerializeUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesAndReadsBackAndMissingFileGivesNull() throws Exception {
        String path = new File(tmp.getRoot(), "P").getAbsolutePath();
        List<String> list = new ArrayList<>(Arrays.asList("a", "张三"));

        assertTrue(SerializeUtils.writeObject(path, list));
        assertEquals(list, SerializeUtils.readObject(path));

        assertNull(SerializeUtils.readObject(new File(tmp.getRoot(), "missing").getAbsolutePath()));
    }
}
