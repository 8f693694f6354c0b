#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape in one colour.
Usage: placeholder.py OUT.png WIDTH HEIGHT #RRGGBB[AA] [rect|circle|ring|check]"""
import struct, sys, zlib

def main(path, w, h, colour, shape="rect"):
    w, h = int(w), int(h)
    c = bytes.fromhex(colour.lstrip("#"))
    c = c + b"\xff" if len(c) == 3 else c
    clear, grey = b"\0\0\0\0", b"\xcc\xcc\xcc\xff"
    rows = []
    for y in range(h):
        row = bytearray(b"\0")
        for x in range(w):
            d = ((x + 0.5 - w / 2) / (w / 2)) ** 2 + ((y + 0.5 - h / 2) / (h / 2)) ** 2
            if shape == "circle":
                p = c if d <= 1 else clear
            elif shape == "ring":
                p = c if 0.7 <= d <= 1 else clear
            elif shape == "check":
                p = c if (x // 8 + y // 8) % 2 else grey
            else:
                p = c
            row += p
        rows.append(bytes(row))

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xFFFFFFFF)

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))

if __name__ == "__main__":
    main(*sys.argv[1:])
