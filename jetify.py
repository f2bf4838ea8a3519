#!/usr/bin/env python3
"""Called from aapt.sh: does what Android's Jetifier does for Glide 3.7.0, whose jar refers to the
support library's Fragment classes: copies the jar's classes that name android/support/v4/app/* into
target/classes with those names pointed at androidx.fragment.app (same classes and methods)."""
import os, struct, sys, zipfile

OLD, NEW = b"android/support/v4/app/", b"androidx/fragment/app/"
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def remap(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n].replace(OLD, NEW)
            out.append(bytes([1]) + struct.pack(">H", len(s)) + s)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)

jar, dest = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(jar) as z:
    for name in z.namelist():
        data = z.read(name)
        if name.endswith(".class") and OLD in data:
            path = dest + "/" + name
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, "wb").write(remap(data))
